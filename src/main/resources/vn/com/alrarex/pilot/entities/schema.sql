CREATE TABLE IF NOT EXISTS Operation (id INT AUTO_INCREMENT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS Product (id INT AUTO_INCREMENT PRIMARY KEY, code VARCHAR(50) NOT NULL UNIQUE, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS OperationDetail (id INT AUTO_INCREMENT PRIMARY KEY,
    operationIdActual INT NOT NULL REFERENCES Operation(id), productIdActual INT NOT NULL REFERENCES Product(id),
    quantity INT NOT NULL, price REAL NOT NULL);
CREATE TABLE IF NOT EXISTS SystemSoftware (id INT AUTO_INCREMENT PRIMARY KEY, fontName VARCHAR(100) NOT NULL,
    sizeWord INT NOT NULL, colorLight INT NOT NULL, colorDark INT NOT NULL, colorWord INT NOT NULL,
    colorTitle INT NOT NULL, colorMouseClick INT NOT NULL);
INSERT INTO SystemSoftware (fontName, sizeWord, colorLight, colorDark, colorWord, colorTitle, colorMouseClick)
    SELECT 'Dialog', 13, 0xFFFFFF, 0xE6EEF7, 0x000000, 0x1F3A5F, 0xB8CFE5 WHERE NOT EXISTS (SELECT 1 FROM SystemSoftware);
CREATE TABLE IF NOT EXISTS Promotion (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255), code VARCHAR(50),
    classification VARCHAR(100), promotionType VARCHAR(50), hourFrom VARCHAR(20), hourTo VARCHAR(20),
    dateFrom VARCHAR(20), dateTo VARCHAR(20));
CREATE TABLE IF NOT EXISTS SaleOff (id INT AUTO_INCREMENT PRIMARY KEY, promotionIdActual INT NOT NULL REFERENCES Promotion(id),
    valuePercent REAL NOT NULL, valueMoney REAL NOT NULL, classification VARCHAR(100), calculationMethod VARCHAR(100));
